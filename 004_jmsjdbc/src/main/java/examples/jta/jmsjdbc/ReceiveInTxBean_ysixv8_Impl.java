/*
 * Extends the bean with container bookkeeping. Plain fields with getters and setters hold the
 * busy, local and needs-remove flags, a bean-managed transaction and the EJB context. Each
 * lifecycle callback sets its own method state value, calls the bean's version, then restores the
 * earlier value in a finally block. EOImpl uses the same state accessors around business calls.
 * None of the fields are synchronized.
 */
package examples.jta.jmsjdbc;

import javax.ejb.EJBContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class ReceiveInTxBean_ysixv8_Impl
  extends examples.jta.jmsjdbc.ReceiveInTxBean
  implements WLEnterpriseBean
{
  private boolean __WL_needsRemove;
  private int __WL_method_state;
  /**
   * Busy and local start false. The needs-remove flag also defaults to false, and the method state
   * defaults to 0.
   */
  private boolean __WL_busy = false;
  public boolean __WL_isBusy() {
    return __WL_busy;
  }

  public void __WL_setBusy(boolean _s) {
    __WL_busy = _s;
  }

  private boolean __WL_isLocal = false;
  public boolean __WL_getIsLocal() {
    return __WL_isLocal;
  }

  public void __WL_setIsLocal(boolean _s) {
    __WL_isLocal = _s;
  }

  /**
   * Holds a transaction reference only for the container to set and read. It stays null until it
   * is set.
   */
  private Transaction __WL_bmtx;
  public Transaction __WL_getBeanManagedTransaction() {
    return __WL_bmtx;
  }

  public void __WL_setBeanManagedTransaction(Transaction bmtx) {
    __WL_bmtx = bmtx;
  }

  private EJBContext __WL_EJBContext;
  public EJBContext __WL_getEJBContext() {
    return __WL_EJBContext;
  }

  public void __WL_setEJBContext(EJBContext ctx) {
    __WL_EJBContext = ctx;
  }

  public int __WL_getMethodState() {
    return __WL_method_state;
  }

  public void __WL_setMethodState(int state) {
    __WL_method_state = state;
  }

  public boolean __WL_needsRemove() {
    return __WL_needsRemove;
  }

  public void __WL_setNeedsRemove(boolean _s) {
    __WL_needsRemove = _s;
  }

  public void ejbActivate() {
    // A nested callback or an exception from the superclass still leaves the caller's state in
    // place, because the old value is put back in finally.
    int oldMethodState = __WL_method_state;
    try {
      __WL_method_state = 0x20;
      super.ejbActivate();
    } finally {
      __WL_method_state = oldMethodState;
    }
  }

  public void ejbPassivate() {
    int oldMethodState = __WL_method_state;
    try {
      __WL_method_state = 0x40;
      super.ejbPassivate();
    } finally {
      __WL_method_state = oldMethodState;
    }
  }

  public void ejbRemove() {
    int oldMethodState = __WL_method_state;
    try {
      __WL_method_state = 0x10;
      super.ejbRemove();
    } finally {
      __WL_method_state = oldMethodState;
    }
  }

  public void setSessionContext(javax.ejb.SessionContext sessionCtx) {
    int oldMethodState = __WL_method_state;
    try {
      __WL_method_state = 0x1;
      super.setSessionContext(sessionCtx);
    } finally {
      __WL_method_state = oldMethodState;
    }
  }

  public void ejbCreate()
    throws javax.ejb.CreateException
  {
    // A CreateException from the bean's ejbCreate propagates to the caller only after the previous
    // state has been restored.
    int oldMethodState = __WL_method_state;
    try {
      __WL_method_state = 0x4;
      super.ejbCreate();
    } finally {
      __WL_method_state = oldMethodState;
    }
  }

  public ReceiveInTxBean_ysixv8_Impl() { }
}
