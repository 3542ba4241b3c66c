/*
 * Requests the device's OAID through the MdidSdk identifier library and hands it to a
 * caller-supplied callback. init starts the SDK with this object as listener and only logs the
 * SDK's return code. The identifier arrives later through OnSupport, which reads the OAID, shuts
 * the supplier down and then notifies the callback if one was given.
 */
package com.cybetra.yami.ui.home.utils;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    
    private OaidCallback callback;


    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void init(Context context){
        int result = initHelper(context);
        Log.d(OaidHelper.this.getClass().getSimpleName(),"return value: " + String.valueOf(result));
    }

    private int initHelper(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }
    private int initSdk(Context context) {
        return new MdidSdk().InitSdk(context, this);
    }

    /**
     * 回调结果，取出OAID后交给回调
     *
     * @param b
     * @param idSupplier
     */
    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // A null supplier ends here without calling the callback.
        if (idSupplier == null) {
            return;
        }
        String OAID = idSupplier.getOAID();

        idSupplier.shutDown();

        String oaid = OAID;
        if (null != callback) {
            callback.onOaidResult(oaid);
        }
    }
    public interface OaidCallback {
        void onOaidResult(@NonNull String oaid);
    }
}
