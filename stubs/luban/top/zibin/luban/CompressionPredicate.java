// Stand-in for Luban (top.zibin.luban), not served by the registry: decides which paths are compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
