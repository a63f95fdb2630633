package com.gamemenu.engine;

// Stand-in for the game-menu SDK's callback interface, implemented by the app's MainActivity.
public interface AbsSDK {
	void onExit();

	void onRate();

	void onShare();

	void onBuy(int i);

	void onBuy(String str);

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onShowInteristitial();

	void onShowBanner();

	void onHideBanner();

	void onShowMore();

	void onShowBanner(int i);

	void onGameMenuHome();

	void onShowVideo();

	void onShowAd(String str);

	void onShowVideo(int i);

	void onShowVideo(String str);
}
