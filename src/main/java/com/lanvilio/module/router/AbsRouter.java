package com.lanvilio.module.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Base of the module routers that ModuleManager hands out. ModuleManager creates each once and
 * calls {@link IProvider#init} with the application context before the first caller gets it.
 */
public abstract class AbsRouter implements IProvider {
}
