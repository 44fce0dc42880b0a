package eltafen.max.hdvideoplayer;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowContentResolver;

import eltafen.max.hdvideoplayer.app.MyApp;
import mediastore.MediaStoreProvider;

/**
 * The application under Robolectric (robolectric.properties). Robolectric does not create the
 * manifest's content providers before Application.onCreate as a device does, and has no media
 * store: this installs both, then runs the app's own onCreate.
 */
public class TestApp extends MyApp {

	@Override
	public void onCreate() {
		// Providers are created before the app's own onCreate, as on a device, so that onCreate
		// can already query them.
		try {
			ProviderInfo[] providers = getPackageManager()
					.getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
			for (ProviderInfo info : providers) {
				// Each manifest provider is built through its no-argument constructor. Any failure
				// stops the application from being created.
				install((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance(), info);
			}
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ProviderInfo media = new ProviderInfo();
		// Resolver calls on the media authority reach MediaStoreProvider.
		media.authority = "media";
		install(new MediaStoreProvider(), media);
		super.onCreate();
	}

	private void install(ContentProvider provider, ProviderInfo info) {
		provider.attachInfo(this, info); // calls onCreate()
		// A manifest authority can list several names separated by ";". Each one is registered for
		// the same provider.
		for (String authority : info.authority.split(";")) {
			ShadowContentResolver.registerProviderInternal(authority, provider);
		}
	}
}
