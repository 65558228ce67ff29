package com.zalderix.bestphotoframe.postermaker.tabbgactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.adapter.SubListAdapter;
import com.zalderix.bestphotoframe.adapter.TabBgFourthSnapAdapter;
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.model.FrameCategory;
import com.zalderix.bestphotoframe.model.FrameItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a remote category list into a vertical list of sections. categories and seeMoreDialog are
 * static so showSeeMore can reach them without an instance.
 */
public class TabBgFour extends Fragment {
    static Dialog seeMoreDialog;
    private static Context context;
    static ArrayList<FrameCategory> categories = new ArrayList();
    private RecyclerView recyclerView;
    TabBgFourthSnapAdapter categoryAdapter;

    /**
     * The response must be an object whose "logo" array holds category_id, category_name and
     * category_list, each frame with id, thumb_url and image_url. A missing key throws and skips
     * the rest. Categories added before that stay in the list, but no adapter is set.
     */
    private void loadCategories() {
        Volley.newRequestQueue(getActivity()).add(new StringRequest(Request.Method.GET, "https://frames-data.example/android_stuff/all_frames/featured_categories/wishes/wish.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A fragment that has left its activity has nothing to show this in.
                if (TabBgFour.this.getActivity() == null) {
                    return;
                }
                try {
                    JSONArray featuredCategoriesJsonArray = new JSONObject(response).getJSONArray("logo");
                    // Emptied here so that each response replaces the list rather than adding a
                    // second copy.
                    categories.clear();
                    for (int i = 0; i < featuredCategoriesJsonArray.length(); i++) {
                        JSONObject featuredCategoryJsonObject = featuredCategoriesJsonArray.getJSONObject(i);
                        int categoryId = featuredCategoryJsonObject.getInt("category_id");
                        String categoryName = featuredCategoryJsonObject.getString("category_name");
                        JSONArray framesJsonArray = featuredCategoryJsonObject.getJSONArray("category_list");
                        ArrayList<FrameItem> frames = new ArrayList();
                        for (int j = 0; j < framesJsonArray.length(); j++) {
                            JSONObject frameJsonObject = framesJsonArray.getJSONObject(j);
                            frames.add(new FrameItem(frameJsonObject.getInt("id"), frameJsonObject.getString("thumb_url"), frameJsonObject.getString("image_url"), categoryName));
                        }
                        categories.add(new FrameCategory(categoryId, categoryName, frames));
                    }
                    // Set again so the list is vertical and not reversed before
                    // the adapter is attached.
                    recyclerView.setLayoutManager(new LinearLayoutManager(TabBgFour.this.getActivity(), LinearLayoutManager.VERTICAL, false));
                    populateAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    // The Toast is posted to the UI thread.
                    TabBgFour.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void run() {
                            Toast.makeText(TabBgFour.this.getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * Needs a view made by onCreateView and not yet destroyed, since it uses seeMoreDialog and
     * context. position must be a valid index into categories. The layout is set again on each
     * call, so the back listener is bound fresh each time.
     */
    public static void showSeeMore(int position, String categoryName) {
        seeMoreDialog.setContentView(R.layout.dialog_see_more);
        seeMoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = seeMoreDialog.findViewById(R.id.tv_cat_name);
        tv_cat_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf"));
        seeMoreDialog.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabBgFour.seeMoreDialog.dismiss();
            }
        });
        // Concatenation turns a null name into the text "null".
        tv_cat_name.setText("" + categoryName);
        RecyclerView subListView = seeMoreDialog.findViewById(R.id.rv_sub_list);
        subListView.setLayoutManager(new GridLayoutManager(context, 2));
        subListView.setAdapter(new SubListAdapter(categories.get(position).getItems(), context, 2));
        seeMoreDialog.show();
    }



    /**
     * Adds one section per category, in parsed order, then attaches the adapter.
     */
    private void populateAdapter() {
        categoryAdapter = new TabBgFourthSnapAdapter(getActivity(),2);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int index = 0; index < categories.size(); index++) {
            categoryAdapter.addItem(new CategorySection(1, categories.get(index).getName(), categories.get(index).getItems()));
        }
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_select_other_bg3, container, false);
        // container must be non-null here. Its context is kept for showSeeMore until this view is
        // destroyed.
        context = container.getContext();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        seeMoreDialog = new Dialog(getActivity(), R.style.DialogTheme);
        // Empty until this view's response arrives, which clears the list again before filling it.
        if (categories != null) {
            categories.clear();
        }
        loadCategories();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static context and dialog, unless a newer activity's view has taken them over.
        if (context == getActivity()) {
            context = null;
            seeMoreDialog = null;
        }
    }
}
