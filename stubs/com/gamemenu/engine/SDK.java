package com.gamemenu.engine;

// Stand-in for the game-menu SDK: a static dispatcher to the registered AbsSDK.
public final class SDK {
	private static AbsSDK sdk;

	public static void init(AbsSDK absSDK) {
		sdk = absSDK;
	}

	public static void onShowMore() {
		if (sdk != null) {
			sdk.onShowMore();
		}
	}

	public static void onBuy(String product) {
		if (sdk != null) {
			sdk.onBuy(product);
		}
	}

	public static void onExit() {
		if (sdk != null) {
			sdk.onExit();
		}
	}
}
