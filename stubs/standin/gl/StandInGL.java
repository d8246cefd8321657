// Stand-in for the device's OpenGL ES 1.1 (a renderer is not rebuilt here): a GL11 and GL11Ext
// object that hands out fresh texture and buffer names and does nothing else.
package standin.gl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class StandInGL {
	private StandInGL() {}

	public static GL11 create() {
		final int[] nextName = {1};
		return (GL11) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
				new Class<?>[] {GL11.class, GL11Ext.class}, (proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
						int n = (Integer) args[0];
						if (args[1] instanceof int[]) {
							int[] names = (int[]) args[1];
							for (int i = 0; i < n; i++) names[(Integer) args[2] + i] = nextName[0]++;
						}
						return null;
					}
					if (name.equals("toString")) return "StandInGL";
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
	}
}
