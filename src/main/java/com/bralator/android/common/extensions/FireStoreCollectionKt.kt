package com.bralator.android.common.extensions
