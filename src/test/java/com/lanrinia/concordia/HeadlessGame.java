package com.lanrinia.concordia;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.lanrinia.concordia.utils.Constants;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;

/**
 * Starts libGDX's headless backend once for the tests, with a GL that accepts every call, and
 * keeps the tests' preferences under target/ instead of the user's own.
 */
public final class HeadlessGame {
	private static HeadlessApplication app;

	private HeadlessGame() {}

	public static synchronized void start() {
		if (app != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Headless preferences live under the user's home; point them at target/test-prefs.
		File prefs = new File("target/test-prefs").getAbsoluteFile();
		deleteTree(prefs);
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
				.relativize(prefs.toPath()) + File.separator;
		config.updatesPerSecond = -1;
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.gl = Gdx.gl20 = mockGl();
		// The mock graphics of the backend has no size and no display mode; give it the design ones.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return Constants.SCREEN_WIDTH;
			}

			@Override
			public int getHeight() {
				return Constants.SCREEN_HEIGHT;
			}

			@Override
			public DisplayMode getDisplayMode(Monitor monitor) {
				return new DisplayMode(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, 60, 32) {};
			}
		};
	}

	/** Lets libGDX timers that are due within the given time run, as the game loop would. */
	public static void runTimers(float seconds) {
		try {
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		app.executeRunnables();
	}

	/** A GL whose every call succeeds: shaders compile, objects get id 1, no error is raised. */
	private static GL20 mockGl() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) return name.equals("glGetError") ? 0 : 1;
					if (type == boolean.class) return false;
					if (type == float.class) return 0f;
					if (type == String.class) return "";
					return null;
				});
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
