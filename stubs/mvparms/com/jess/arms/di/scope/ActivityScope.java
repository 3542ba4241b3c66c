// Stand-in for the MVPArms framework (com.jess.arms), not served by the registry: marks a class that lives
// as long as its Activity.
package com.jess.arms.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
