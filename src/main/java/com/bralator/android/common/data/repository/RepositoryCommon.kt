package com.bralator.android.common.data.repository
