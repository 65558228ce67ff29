/*
 * Retrieves the "others" feed, a JSON file under BasePath, through Volley and parses it into a
 * static FrameCategory list. The list is shown as CategorySection rows by a TabBgThirdSnapAdapter
 * in a vertical RecyclerView. onCreateView sets the static context and dialog, clears the list and
 * starts loading; the response repopulates the list and calls setupAdapter. The static showSeeMore
 * reads the same list and dialog to show a two-column grid of one category, so it relies on a
 * created view and a parsed reply.
 */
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
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.model.FrameCategory;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.adapter.SubListAdapter;
import com.zalderix.bestphotoframe.adapter.TabBgThirdSnapAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersFragment extends Fragment {

    private static final String BasePath = "https://frames.example/android_stuff/all_frames/";

    /**
     * Made fresh by each onCreateView; showSeeMore sets its content anew on every call.
     */
    static Dialog dialog;
    private static Context context;
    private RecyclerView recyclerView;
    /**
     * Static list shared with showSeeMore. It outlives instances and is cleared each time the view
     * is created and when a response is applied.
     */
    static ArrayList<FrameCategory> categories = new ArrayList<>();
    /**
     * Replaced wholesale after every successful parse.
     */
    TabBgThirdSnapAdapter adapter;

    /**
     * Makes one GET request. The reply's "logo" array provides each category's "category_id",
     * "category_name" and "category_list", and every frame in that list provides "id", "thumb_url"
     * and "image_url". A single category with one frame yields one FrameCategory containing one
     * FrameItem tagged with that name.
     */
    private void loadCategories() {

        StringRequest request = new StringRequest(
                Request.Method.GET,
                BasePath+"featured_categories/others/others.json",
                response -> {

                    // A fragment that has left its activity has nothing to show this in.
                    if (getActivity() == null) {
                        return;
                    }

                    try {

                        JSONArray categoryArray = new JSONObject(response).getJSONArray("logo");
                        // Clearing waits until "logo" is found, so a reply without it keeps the
                        // previous list. An error partway through the loop leaves a partial list
                        // and no rebuilt adapter.
                        categories.clear();

                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject categoryObject = categoryArray.getJSONObject(i);
                            int categoryId = categoryObject.getInt("category_id");
                            String categoryName = categoryObject.getString("category_name");
                            JSONArray categoryList = categoryObject.getJSONArray("category_list");

                            ArrayList<FrameItem> items = new ArrayList<>();

                            for (int j = 0; j < categoryList.length(); j++) {
                                JSONObject frameObject = categoryList.getJSONObject(j);
                                // Each item carries its category's name along with its own fields.
                                items.add(new FrameItem(
                                        frameObject.getInt("id"),
                                        frameObject.getString("thumb_url"),
                                        frameObject.getString("image_url"),
                                        categoryName
                                ));
                            }

                            // Appended to the list emptied above, so it holds only this
                            // response's categories.
                            categories.add(new FrameCategory(categoryId, categoryName, items));

                        }

                        // Now you can use the 'categories' ArrayList with the list of FrameCategory objects
                        // Parsing completed successfully
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        // Reached only when parsing finished without an exception.
                        setupAdapter();

                    } catch (JSONException e) {
                        // Handle JSON parsing exception
                        Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                        // getActivity() is known non-null here because of the check at the start
                        // of the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                },

                error -> {

                });

        // Every call sets up a new Volley request queue.
        Volley.newRequestQueue(getActivity()).add(request);

    }


    /**
     * Uses the static dialog and context from onCreateView; position must be below the size of the
     * static categories list. It applies the dialog layout, animation, "Satisfy.ttf" title font
     * and a back button that dismisses the dialog, then shows the category's items in two columns.
     */
    public static void showSeeMore(int position, String categoryName) {
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        tv_cat_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf"));
        dialog.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With the "" prefix, a null name appears as "null".
        tv_cat_name.setText("" + categoryName);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_sub_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new SubListAdapter(categories.get(position).getItems(), context, 2));
        dialog.show();
    }

    /**
     * Creates one CategorySection per category, in parse order, and sets the new adapter in place
     * of the old one.
     */
    private void setupAdapter() {
        adapter = new TabBgThirdSnapAdapter(getActivity(), 2);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int i = 0; i < categories.size(); i++) {
            adapter.addItem(new CategorySection(1, categories.get(i).getName(), categories.get(i).getItems()));
        }

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls through to the base class and does nothing else.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_select_other_bg3, container, false);

        // The static context and dialog are replaced by each newly created view and dropped when
        // it is destroyed.
        context = container.getContext();

        recyclerView = root.findViewById(R.id.recyclerView);
        // Superseded by an equivalent vertical layout manager after the reply is parsed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        dialog = new Dialog(getActivity(), R.style.DialogTheme);

        // Empty until this view's response arrives, which clears the list again before filling it.
        if (categories != null) {
            categories.clear();
        }

        // Comes last, so the view, dialog and emptied list are ready for the callback.
        loadCategories();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static context and dialog, unless a newer activity's view has taken them over.
        if (context == getActivity()) {
            context = null;
            dialog = null;
        }
    }
}
