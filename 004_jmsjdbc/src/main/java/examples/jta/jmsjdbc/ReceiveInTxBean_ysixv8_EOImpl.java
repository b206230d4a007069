/*
 * Runs the remote business call for a stateless bean. receiveMessages gets its method descriptor
 * from the home, has the superclass's preInvoke supply a bean instance, and runs the bean's
 * receiveMessages under a temporary method state. It then passes whatever that call threw to
 * postInvoke, so the container ends the invocation either way. remove hands the home's remove
 * descriptor to the superclass.
 */
package examples.jta.jmsjdbc;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;

public final class ReceiveInTxBean_ysixv8_EOImpl
  extends StatelessEJBObject
  implements ReceiveInTx,PlatformConstants
{
  public void receiveMessages()
    throws java.rmi.RemoteException
  {
    java.lang.Throwable currTxException = null;InvocationWrapper wi = null;MethodDescriptor md = null;
    WLEnterpriseBean o = null;
    int oldMethodState = 0;
    md = ((ReceiveInTxBean_ysixv8_HomeImpl)getEJBHome()).md_eo_receiveMessages;
    try {
      // The shared dummy context handler is tried first. If the container signals it needs a real
      // one, the call is retried with a handler built from the descriptor and an empty argument
      // array, because receiveMessages takes no arguments.
      wi = super.preInvoke(md,DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError nrcfe) {
      // the container needs a real context handler for this call
      wi = super.preInvoke(md,new EJBContextHandler(md, new Object[] { }));
    }
    o = (WLEnterpriseBean)wi.getBean();
    // The previous state is saved so the finally block can restore it even when the bean throws.
    oldMethodState = o.__WL_getMethodState();
    try {
      o.__WL_setMethodState(128);
      ((ReceiveInTxBean)o).receiveMessages();
    } catch (java.lang.Throwable th) {
      // The throwable is kept rather than rethrown here; postInvoke receives it and decides the
      // outcome of the call.
      currTxException = th;
    }
     finally {
      o.__WL_setMethodState(oldMethodState);
    }
    try {
      super.postInvoke(wi,currTxException);
    } catch (java.lang.Exception ex) {
      // A RemoteException from postInvoke passes through unchanged. Any other exception is wrapped
      // in UnexpectedException, whose message carries its stack trace text, because the interface
      // only declares RemoteException.
      if (ex instanceof java.rmi.RemoteException) 
        throw (java.rmi.RemoteException)ex;
      throw new java.rmi.UnexpectedException(new java.lang.StringBuffer().append("Unexpected exception in ").append("examples.jta.jmsjdbc.ReceiveInTxBean").append(".receiveMessages():").append(EOL).append(weblogic.utils.StackTraceUtils.throwable2StackTrace(ex)).toString(),ex);
    }
  }

  public void remove()
    throws javax.ejb.RemoveException,java.rmi.RemoteException
  {
    super.remove(((ReceiveInTxBean_ysixv8_HomeImpl)getEJBHome()).md_eo_remove);
  }

  public ReceiveInTxBean_ysixv8_EOImpl()
  {
  }

}
