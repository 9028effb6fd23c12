package app.magic;

import android.util.Log;

import com.galtafen.MagicVideo.UseNowActivity;

import g.h0;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseNowCallback implements Callback<h0> {
    public final UseNowActivity activity;

    public UseNowCallback(UseNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<h0> call, Response<h0> response) {
        // The ad is shown only for status "200". Any other status, or any exception while reading,
        // does nothing.
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.getString("status").equals("200")) {
                activity.showInterstitialThenOpen();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(Call<h0> call, Throwable t) {
        Log.e("magic", "fail" + t.getMessage());
    }
}
