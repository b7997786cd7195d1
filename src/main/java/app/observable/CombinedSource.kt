/*
 * Joins the RetryClickListener and Function contracts into one type over R.
 */
package app.observable

interface CombinedSource<R> :
    RetryClickListener<R>,
    Function<R>
