package com.lanvilio.ylservice.call.smsglsn;

/**
 * What a service built on call.AbsService tells the other services; each service's dispatch
 * interface extends this one.
 */
public interface IServiceDispatch {
}
