/*
 * Reports a fixed platform target: getCurrentTarget always returns the string "fabric".
 */
package architectury_inject_arch1201_common_8a1a78effc654e6e8e4ac65e25149354_05038ead5b65fd5baa15b62d86f9d3d2528596387b1c2b8bedd96e9e9ad45ca8homemod1201156devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }

}
