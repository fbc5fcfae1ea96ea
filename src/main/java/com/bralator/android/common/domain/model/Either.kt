package com.bralator.android.common.domain.model

/**
 * Either is a generic type that holds one of two states:
 * a right or a left value.
 */
sealed class Either<out L, out R> {

    fun isRight(): Boolean = this is Right
    fun isLeft(): Boolean = this is Left

    /**
     * These helpers ignore this instance. map calls right through its receiver to wrap results.
     */
    fun <L> left(o: L): Left<L> = Left(o)
    fun <R> right(o: R): Right<R> = Right(o)

    /**
     * Runs exactly one of the two functions and returns its result typed as Any.
     */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }

    /**
     * Left state of Either.
     */
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /**
     * Right state of Either.
     */
    data class Right<out R>(val b: R) : Either<Nothing, R>()
}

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
