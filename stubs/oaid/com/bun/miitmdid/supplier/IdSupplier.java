// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service not served by the registry: the identifiers a device
// offers.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
