/*
 * Reads the category-name visibility setting from the server at startup. When the status is "200",
 * the data string goes through VflyApplication.decryptWithSettings and is parsed as JSON. Its
 * json_data string is then parsed again, and its IsCatNameVisible value is stored in the static
 * SplashActivity.cachedValue. CategoryAdapter later reads that value and hides category names when
 * it is "no".
 */
package app.startup;

import android.util.Log;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.SplashActivity;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatNameConfigCallback implements Callback<ResponseBody> {

    public CatNameConfigCallback(SplashActivity activity) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // matches is a whole-string regex match, so only a status of exactly "200" is
                // accepted.
                if (jsonObject.getString("status").matches("200")) {
                    JSONObject payload = new JSONObject(VflyApplication.decryptWithSettings(jsonObject.getString("data")));
                    // json_data is itself a JSON string, so it is parsed a second time before the
                    // key is read.
                    SplashActivity.cachedValue = new JSONObject(payload.getString("json_data")).getString("IsCatNameVisible");
                }
            } catch (IOException | JSONException e) {
                // A read or parse error is printed and logged, and cachedValue keeps its earlier
                // value.
                e.printStackTrace();
                Log.e("respone error", "" + e.getMessage());
            }
        } else {
            // A response that is not successful logs a fixed text, since no exception exists here.
            Log.e("respone error", "e.getMessage(");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("magic", "fail" + t.getMessage());
    }
}
