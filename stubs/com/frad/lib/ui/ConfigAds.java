/*
 * Each Builder method ignores its argument and returns the same builder so calls can chain, and
 * build returns a new ConfigAds with no fields.
 */
package com.frad.lib.ui;

import android.content.Context;

// Stand-in for the frad ad SDK's configuration and its builder; the ids are not kept, as no ads are shown.
public final class ConfigAds {
	public static final class Builder {
		public Builder(Context context) {
		}

		public Builder addIdTestDevice(String id) {
			return this;
		}

		public Builder enableBannerAd() {
			return this;
		}

		public Builder addGravityBanner(int gravity) {
			return this;
		}

		public Builder addAdsizeBannerAdmob(com.google.android.gms.ads.AdSize size) {
			return this;
		}

		public Builder addUnitIdBannerAdmob(String id) {
			return this;
		}

		public Builder addUnitIdInterstitialAdmob(String id) {
			return this;
		}

		public Builder addIdBannerFacebook(String id) {
			return this;
		}

		public Builder addIdInterstitalFacebook(String id) {
			return this;
		}

		public Builder addIdNativeFacebook(String id) {
			return this;
		}

		public Builder addAdSizeFacebook(com.facebook.ads.AdSize size) {
			return this;
		}

		public Builder addIdAppStartapp(String id) {
			return this;
		}

		public Builder addDevhashMobileCore(String hash) {
			return this;
		}

		public Builder addIdUnityAd(String id) {
			return this;
		}

		public Builder addAppIdAdcolony(String id) {
			return this;
		}

		public Builder addZoneIdAdcolony(String id) {
			return this;
		}

		public Builder addIdFlurryAPIKey(String key) {
			return this;
		}

		public ConfigAds build() {
			return new ConfigAds();
		}
	}

	private ConfigAds() {
	}
}
