/*
 * Handles the server response from the use-now screen. A status of "200" calls
 * showInterstitialThenOpen on UseNowActivity.
 */
package app.magic;

import android.util.Log;

import com.galtafen.MagicVideo.UseNowActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseNowCallback implements Callback<ResponseBody> {
    public final UseNowActivity activity;

    public UseNowCallback(UseNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any exception while reading or parsing the body ends the callback with no effect and no
        // log.
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.getString("status").equals("200")) {
                activity.showInterstitialThenOpen();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("magic", "fail" + t.getMessage());
    }
}
