/*
 * Fills MagicActivity's category list from a Retrofit response, then sets up the category strip
 * and starts the first video load. The payload's data string goes through
 * VflyApplication.decryptWithScripting and is parsed as a JSON array. Each entry becomes a
 * MediaInfo: index holds cat_id, path holds cat_name and title holds the icon. The callback then
 * resets paging and loads videos for the first category. It also attaches a CategoryAdapter whose
 * selection listener reloads the video list for the tapped category. All state is shared through
 * MagicActivity's public fields.
 */
package app.magic;

import android.util.Log;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.MagicVideo.MagicActivity;

import app.model.MediaInfo;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesCallback implements Callback<ResponseBody> {

    public final MagicActivity activity;

    public CategoriesCallback(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A response that is not successful is dropped with no log and no change to the activity.
        if (response.isSuccessful()) {
            try {
                // The body is read once as a string. An IOException or JSONException from here on
                // is printed and stops the rest of the setup.
                JSONObject jsonObject = new JSONObject(response.body().string());
                JSONObject payload = jsonObject.getJSONObject("payload");
                // Only a status string equal to "200" rebuilds the categories.
                if (jsonObject.getString("status").equals("200")) {
                    String data = VflyApplication.decryptWithScripting(payload.getString("data"));
                    // The list is cleared before refilling, so a repeated response replaces the
                    // categories instead of appending to them.
                    activity.categories.clear();
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MediaInfo categoryModel = new MediaInfo();
                        categoryModel.index = jsonObject1.getInt("cat_id");
                        categoryModel.path = jsonObject1.getString("cat_name");
                        categoryModel.title = jsonObject1.getString("icon");
                        activity.categories.add(categoryModel);
                    }
                    // Paging is reset before the first load so that videos start from page 0 of
                    // the first category.
                    activity.page = 0;
                    activity.isLoadingMore = false;
                    activity.loadVideos("" + activity.categories.get(0).index);
                    // The adapter gets the same list object the loop just filled, so it shows
                    // exactly these categories.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, activity.categories);
                    activity.rvCategory.setAdapter(categoryAdapter);
                    try {
                        // Row 0 starts highlighted to match the category whose videos were just
                        // requested.
                        categoryAdapter.selectedIndex = 0;
                        categoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // CategoryAdapter's row clicks call this listener, so it must be set for taps
                    // to work.
                    categoryAdapter.selectionListener = new CategoryAdapter.CategorySelectionListener() {
                        @Override
                        public void onCategorySelected(int position) {
                            // A tap clears the current videos and highlights the tapped row. It
                            // stores the row's position in count, which EndlessScrollListener uses
                            // to pick the category for later pages. It then resets paging and the
                            // loaded flag, shows the list again and loads the tapped category's
                            // videos.
                            activity.allVideos.clear();
                            MagicActivity.adapter.addItems(activity.allVideos);
                            try {
                                categoryAdapter.selectedIndex = position;
                                categoryAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.count = position;
                            activity.page = 0;
                            activity.isLoadingMore = false;
                            activity.isLoaded = false;
                            activity.rvVideoList.setVisibility(View.VISIBLE);
                            activity.noVideoView.setVisibility(View.GONE);
                            activity.loadVideos("" + activity.categories.get(position).index);
                        }
                    };
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("magic", "fail " + t.getMessage());
    }
}
