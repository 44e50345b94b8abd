/*
 * Java wrapper over a native record holding a work path and a database name, read and written
 * field by field through native accessors. An instance either owns its native object, when made
 * with the no-argument constructor, or borrows one, as DbPathInfoResponse.getData does. delete()
 * frees the object only when it is owned.
 */
package com.lanvilio.aqua.contact.types;

public class DbPathInfo {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DbPathInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DbPathInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The accessors below pass swigCPtr as is, so they must be called before delete() zeroes it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        contactJNI.delete_DbPathInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setWorkPath(String value) {
    contactJNI.DbPathInfo_workPath_set(swigCPtr, this, value);
  }

  public String getWorkPath() {
    return contactJNI.DbPathInfo_workPath_get(swigCPtr, this);
  }

  public void setDbName(String value) {
    contactJNI.DbPathInfo_dbName_set(swigCPtr, this, value);
  }

  public String getDbName() {
    return contactJNI.DbPathInfo_dbName_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and owns it, so finalization frees it if delete() is never
   * called.
   */
  public DbPathInfo() {
    this(contactJNI.new_DbPathInfo(), true);
  }

}
