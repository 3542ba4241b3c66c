// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service not served by the registry: told whether the device
// offers identifiers, and which.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
