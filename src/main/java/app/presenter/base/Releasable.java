/*
 * Single teardown hook; the presenters here null their view in it.
 */
package app.presenter.base;

public interface Releasable {
    void release();
}
