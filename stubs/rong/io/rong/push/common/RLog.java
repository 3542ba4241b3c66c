// Stand-in for the IM SDK (io.rong.*): push log helper, the IM log helper under the push package.
package io.rong.push.common;

public class RLog extends io.rong.common.RLog {
}
