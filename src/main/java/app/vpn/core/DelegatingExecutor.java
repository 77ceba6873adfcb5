/*
 * Forwards every submitted task to delegate, a public, non-final field, so the target executor can
 * be swapped after construction.
 */
package app.vpn.core;

import java.util.concurrent.Executor;

public class DelegatingExecutor implements Executor {

    public Executor delegate;

    public DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
