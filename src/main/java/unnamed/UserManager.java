package unnamed;

import android.provider.Settings;
import android.text.TextUtils;

import com.garrilix.common.app.AppConfig;

/** The signed-in user of this device. The server keys each user on the device's ANDROID_ID. */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The user's id: the device id the server knows the user by. */
    public String getUserId() {
        // Read fresh on every call.
        String id = Settings.Secure.getString(AppConfig.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty ANDROID_ID gives the fixed id "device", the same on every such
        // device.
        return TextUtils.isEmpty(id) ? "device" : id;
    }

    /** The user's token for the server: the device id too, as the server keys users on it. */
    public String getToken() {
        return getUserId();
    }
}
