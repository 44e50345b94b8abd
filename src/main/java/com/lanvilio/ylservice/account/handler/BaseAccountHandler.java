/*
 * Holds the account session and a listener list shared by account handlers, and dispatches events
 * to those listeners through runOnUiThread. Each listener of type T is registered at most once,
 * and postAccountEvent applies a Function to every non-null listener.
 */
package com.lanvilio.ylservice.account.handler;

import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.account.listener.IBaseAccountListener;
import com.lanvilio.ylservice.base.BaseHandler;
import com.lanvilio.ylservice.utils.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAccountHandler<T extends IBaseAccountListener> extends BaseHandler {
    private AccountSession mAccountSession;

    /**
     * Copy-on-write, so postAccountEvent can iterate while listeners are added or removed on other
     * threads; each loop sees a snapshot.
     */
    private List<T> mLsnrs = new CopyOnWriteArrayList<>();

    public BaseAccountHandler(AccountSession accountSession) {
        mAccountSession = accountSession;
    }

    public void addListener(T lsnr) {
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
    }

    public void removeListener(T lsnr) {
        mLsnrs.remove(lsnr);
    }

    protected AccountSession getAccountSession() {
        return mAccountSession;
    }

    /**
     * The loop runs inside the posted Runnable, so listeners are visited when runOnUiThread runs
     * it, not during this call.
     */
    protected void postAccountEvent(final Function<T> function) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (T lsnr : mLsnrs) {
                    if (lsnr != null) {
                        function.doSomething(lsnr);
                    }
                }
            }
        });
    }

    @Override
    protected String getTag() {
        return "AccountService";
    }

}
