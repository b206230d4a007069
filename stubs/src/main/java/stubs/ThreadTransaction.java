// Stand-in for the server's JTA UserTransaction: it only demarcates one transaction per thread and does not
// coordinate the resources used inside it (JMS sessions, JDBC connections), which commit or roll back on their own.
package stubs;

import java.io.Serializable;

import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

public class ThreadTransaction implements UserTransaction, Serializable {

    private static final ThreadLocal<Integer> status = ThreadLocal.withInitial(() -> Status.STATUS_NO_TRANSACTION);

    public void begin() throws NotSupportedException {
        if (getStatus() != Status.STATUS_NO_TRANSACTION)
            throw new NotSupportedException("A transaction is already active on this thread");
        status.set(Status.STATUS_ACTIVE);
    }

    public void commit() throws RollbackException {
        boolean rollbackOnly = end() == Status.STATUS_MARKED_ROLLBACK;
        if (rollbackOnly)
            throw new RollbackException("The transaction was marked for rollback");
    }

    public void rollback() {
        end();
    }

    public void setRollbackOnly() {
        end();
        status.set(Status.STATUS_MARKED_ROLLBACK);
    }

    public int getStatus() {
        return status.get();
    }

    public void setTransactionTimeout(int seconds) {
    }

    /** Ends this thread's transaction, returning the status it had. */
    private int end() {
        int was = getStatus();
        if (was == Status.STATUS_NO_TRANSACTION)
            throw new IllegalStateException("No transaction is active on this thread");
        status.remove();
        return was;
    }
}
