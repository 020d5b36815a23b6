package ru.alsano.wp.srv.db;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Перехватчик вызовов; передает вызов дальше без изменений.
 */
public class InteractionInterceptor {

   /**
    * Nothing is caught, so exceptions from the target method reach the caller unchanged.
    */
   @AroundInvoke
   public Object validate(InvocationContext invocationContext) throws Exception {
      return invocationContext.proceed();
   }
}
