package com.special.blade_qqwg;

/** Runs code that ends the app with System.exit, stopping the exit so that the tests go on. */
@SuppressWarnings("removal")
public class SystemExit {
	private static class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	/** Runs the action and returns the status it exited with; fails if it did not exit. */
	public static int blocked(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			action.run();
		} catch (RuntimeException e) {
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof Exit) {
					return ((Exit) cause).status;
				}
			}
			throw e;
		} finally {
			System.setSecurityManager(before);
		}
		throw new AssertionError("the app did not exit");
	}
}
