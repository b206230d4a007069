/*
 * Home object for the stateless bean. create and both remove overloads pass one of the public
 * method descriptor fields to the superclass. EOImpl reads its descriptors from the same fields,
 * and this class never assigns them. The constructor gives the superclass the object
 * implementation class, loaded by name. The static initializer looks up the bean's no-argument
 * ejbCreate by reflection and fails class initialization if that method is missing.
 */
package examples.jta.jmsjdbc;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class ReceiveInTxBean_ysixv8_HomeImpl
  extends StatelessEJBHome
  implements ReceiveInTxHome,PlatformConstants
{
  public MethodDescriptor md_eo_receiveMessages;
  public MethodDescriptor md_ejbCreate;
  private static java.lang.reflect.Method mth_ejbCreate;
  private static java.lang.reflect.Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  public ReceiveInTx create()
    throws javax.ejb.CreateException,java.rmi.RemoteException
  {
    try {
      return (ReceiveInTx)super.create(md_ejbCreate);
    }
    catch (java.lang.Exception ex) {
      // RemoteException and CreateException are rethrown as they are. Any other exception becomes
      // a CreateException whose message holds only ex.toString(), with no cause attached.
      if (ex instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)ex;
      if (ex instanceof javax.ejb.CreateException)
        throw (javax.ejb.CreateException)ex;
      throw new javax.ejb.CreateException(new StringBuffer().append("Error while creating bean: ").append(ex.toString()).toString());
    }
  }

  public void remove(Object o)
    throws java.rmi.RemoteException,javax.ejb.RemoveException
  {
    super.remove(md_ejbRemove_O,o);
  }

  public void remove(javax.ejb.Handle o)
    throws java.rmi.RemoteException,javax.ejb.RemoveException
  {
    super.remove(md_ejbRemove_javax_ejb_Handle,o);
  }

  public ReceiveInTxBean_ysixv8_HomeImpl()
  {
    // The class is cached in a static field, so only the first construction loads it by name.
    super(receiveInTxBeanEOImplClass != null ? receiveInTxBeanEOImplClass : (receiveInTxBeanEOImplClass = loadClass("examples.jta.jmsjdbc.ReceiveInTxBean_ysixv8_EOImpl")));
  }

  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes an unchecked error, which lets loadClass be
      // used inside the super call and the static initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class receiveInTxBeanClass;
  static Class receiveInTxBeanEOImplClass;
  static {
    try {
      // A null parameter-type array makes getMethod look for a public ejbCreate that takes no
      // arguments.
      mth_ejbCreate = (receiveInTxBeanClass != null ? receiveInTxBeanClass : (receiveInTxBeanClass = loadClass("examples.jta.jmsjdbc.ReceiveInTxBean"))).getMethod("ejbCreate",null);
    } catch (java.lang.Exception ex) {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }
}
