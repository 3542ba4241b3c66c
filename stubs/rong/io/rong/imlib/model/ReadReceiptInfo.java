// Stand-in for the IM SDK (io.rong.*): read receipt state of a message.
package io.rong.imlib.model;

public class ReadReceiptInfo {
}
