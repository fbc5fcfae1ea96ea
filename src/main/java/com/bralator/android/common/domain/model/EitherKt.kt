package com.bralator.android.common.domain.model

/**
 * Composite: applies this function, then f to its result.
 */

fun <A, B, C> ((A) -> B).compose(f: (B) -> C): (A) -> C = { a -> f(this(a)) }


/**
 * Right projection: applies fn to a Right value and returns the Either it gives;
 * a Left is passed on unchanged.
 */
fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> Either.Left(a)
        is Either.Right -> fn(b)
    }

/**
 * Right projection: maps a Right value with fn and wraps the result in a Right;
 * a Left is passed on unchanged.
 */
fun <T, L, R> Either<L, R>.map(fn: (R) -> T): Either<L, T> =
    flatMap(fn.compose { right(it) })
