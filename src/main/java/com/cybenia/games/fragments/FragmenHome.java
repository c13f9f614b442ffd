/*
 * Builds the home screen: it inflates the layout, binds views, wires buttons to the game and
 * payment screens, and loads a games list and a slide list from the server with Retrofit. Games
 * from getGames go into mListGames, which the RecyclerView adapter reads directly. The balance
 * from the same response updates stored data and MainActivity's points text. Slides from getSlides
 * go into mListSlides, which the ImageSlideAdapter shares by reference, and a Handler runnable
 * then advances the ViewPager on a delay. setupSlider has to run before getSlides, and the
 * call/WhatsApp block appears only when stored app settings exist.
 */
package com.cybenia.games.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cybenia.games.R;
import com.cybenia.games.Utils.EndPoints;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.activities.AddPointsActivity;
import com.cybenia.games.activities.JackpotGamesActivity;
import com.cybenia.games.activities.MainActivity;
import com.cybenia.games.activities.NewPaymentRequest;
import com.cybenia.games.activities.StarlineGamesActivity;
import com.cybenia.games.adapters.AdapterGames;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.response.ResGetGames;
import com.cybenia.games.models.response.ResGetSettings;
import com.cybenia.games.models.response.ResGetSlides;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;
import com.cybenia.games.slideimg.CirclePageIndicator;
import com.cybenia.games.slideimg.PageIndicator;
import com.cybenia.games.slideimg.SlideItem;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmenHome extends BaseFragment {

    private RecyclerView recyclerView;
    private AdapterGames obj_adapter;
    /**
     * Backing list of the games adapter; getGames refills this same instance in place rather than
     * replacing it.
     */
    ArrayList<Game> mListGames;
    ArrayList<Game> mList;
    Button btnStarline;
    /**
     * Checked by the slide runnable; while true it neither changes the page nor re-posts itself.
     */
    boolean stopSliding = false;
    private Handler handler;
    private Runnable animateViewPager;
    /**
     * Milliseconds between automatic slide changes, so 20000 gives one step every 20 seconds.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 20000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    TextView txt_msg, imgNameTxt;
    AVLoadingIndicatorView progressBar;
    SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * The same list object is handed to ImageSlideAdapter, so clearing and refilling it followed
     * by notifyDataSetChanged updates the pager.
     */
    List<SlideItem> mListSlides;
    private ViewPager mViewPager;
    private Unbinder unbinder;
    PageIndicator mIndicator;

    @BindView(R.id.marqueeText)
    TextView marqueeText;
    @BindView(R.id.btnWithdrawMoney)
    View btnWithdrawFunds;
    @BindView(R.id.btnAddMoney)
    View btnAddFunds;

    @BindView(R.id.tvCall)
    TextView tvCall;

    @BindView(R.id.btnWhatsApp)
    View btnWhatsApp;

    @BindView(R.id.btnCall)
    View btnCall;

    @BindView(R.id.tvWhatsApp)
    TextView tvWhatsApp;

    @BindView(R.id.viewCallWhatsApp)
    View viewCallWhatsApp;

    @BindView(R.id.tvCashbackMessage)
    TextView tvCashbackMessage;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before the first use of any @BindView field, such as marqueeText
        // below; the Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        mListGames = new ArrayList<>();
        mList = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The adapter receives mListGames itself, so later clear/addAll calls become visible after
        // notifyDataSetChanged without making a new adapter.
        obj_adapter = new AdapterGames(mListGames, getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);
        // Marquee scrolling on a TextView only runs while the view is selected or focused, so it
        // is selected here.
        marqueeText.setSelected(true);
        btnStarline = view.findViewById(R.id.btnStarline);
        btnStarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), StarlineGamesActivity.class));
            }
        });


        final Button btnJackpot = view.findViewById(R.id.btnJackpot);
        btnJackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JackpotGamesActivity.class));
            }
        });


        btnWithdrawFunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), NewPaymentRequest.class);
                startActivity(in);
            }
        });
        btnAddFunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), AddPointsActivity.class);
                startActivity(in);
            }
        });

        // The Starline and Jackpot entries appear only when Util.isBetActive is true; GONE also
        // removes their layout space.
        if (Util.isBetActive(getActivity())) {
            btnStarline.setVisibility(View.VISIBLE);
            btnJackpot.setVisibility(View.VISIBLE);
        } else {
            btnStarline.setVisibility(View.GONE);
            btnJackpot.setVisibility(View.GONE);
        }


        // setupSlider creates mListSlides and mViewPager, which the getSlides callback writes to,
        // so it must run first.
        setupSlider(view);
        getSlides();

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                mSwipeRefreshLayout.setRefreshing(true);
                getGames();
            }
        });

        // Posting defers the first load to a later message-queue turn, after the refresh layout is
        // attached, so the spinner that getGames turns on can show.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getGames();
            }
        });

        // When no settings are stored, setCallWhatsAppBtn is skipped and the call/WhatsApp block
        // keeps its layout visibility.
        final ResGetSettings resGetSettings = Util.getAppSettings(getActivity());
        if (resGetSettings != null) {
            setCallWhatsAppBtn(resGetSettings);
        }


        return view;
    }

    /**
     * Makes the contact block visible, shows both numbers, and gives each button a listener that
     * captures these settings for dialing or opening a chat.
     */
    public void setCallWhatsAppBtn(final ResGetSettings resGetSettings) {
        viewCallWhatsApp.setVisibility(View.VISIBLE);
        tvWhatsApp.setText(resGetSettings.getWhatsapp_number());
        tvCall.setText(resGetSettings.getMobile_number());


        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resGetSettings != null)
                    Util.callToNumber(getActivity(), resGetSettings.getMobile_number());
            }
        });


        btnWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resGetSettings != null)
                    Util.chatWithWhatsApp(getActivity(), resGetSettings.getWhatsapp_number());
            }
        });


    }

    private void setupSlider(View view) {
        mListSlides = new ArrayList<>();
        mViewPager = view.findViewById(R.id.view_pager);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        imgNameTxt = view.findViewById(R.id.img_name);
        mViewPager.setAdapter(new ImageSlideAdapter(getActivity(), mListSlides));
        mIndicator.setViewPager(mViewPager);

    }

    /**
     * Only creates a fresh Handler and runnable for a slide count; posting it is up to the caller.
     * Example with size 3: on page 2 it jumps to page 0, and on page 0 it smooth-scrolls to page
     * 1.
     */
    public void createSlideRunnable(final int size) {
        handler = new Handler();
        // Advances the slider one page, wrapping back to the first page after the last one
        animateViewPager = new Runnable() {
            public void run() {
                if (!stopSliding) {
                    if (mViewPager.getCurrentItem() == size - 1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                    // Re-posting itself keeps the slider moving every ANIM_VIEWPAGER_DELAY until
                    // stopSliding turns true.
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Loads the games list and balance for the current user, updates the UI from the async
     * callback, and ends the refresh spinner on every outcome.
     */
    private void getGames() {
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetGames> call = apiService.getGames(Util.getUserId(getActivity()));
        call.enqueue(new Callback<ResGetGames>() {
            @Override
            public void onResponse(Call<ResGetGames> call, Response<ResGetGames> response) {
                // The progress bar and spinner are stopped for any HTTP response; a non-2xx code
                // shows nothing beyond the log line.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                Log.d("resgetGames", response.code() + " ");
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        String points = response.body().getBalance();
                        // The balance is stored and displayed only when present and while the
                        // fragment still has an activity. textpoints is a static field on
                        // MainActivity.
                        if (points != null) {
                            if (getActivity() != null) {
                                Util.updateBalance(getActivity(), points);
                                MainActivity.textpoints.setText(points);
                            }
                        }
                        // Clearing before adding keeps the list from holding duplicates across
                        // refreshes.
                        mListGames.clear();
                        mListGames.addAll(response.body().getList());
                        obj_adapter.notifyDataSetChanged();
                        Log.d("mListGames", mListGames.size() + " ");
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.body().getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetGames> call, Throwable t) {
                // On a network or parsing failure, the indicators are stopped and the error is
                // only logged; the old list stays on screen.
                mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Log.e("CallApi", t.toString());
            }
        });
    }

    /**
     * Fetches the slide list, refreshes the pager, and starts automatic sliding once the list has
     * arrived.
     */
    private void getSlides() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetSlides> call = apiService.getSlides();
        call.enqueue(new Callback<ResGetSlides>() {
            @Override
            public void onResponse(Call<ResGetSlides> call, Response<ResGetSlides> response) {
                Log.d("ResGetSlides", response.code() + " ");
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        mListSlides.clear();
                        mListSlides.addAll(response.body().getList());
                        mViewPager.getAdapter().notifyDataSetChanged();
                        Log.d("mListSlides", mListSlides.size() + " ");
                        // With more than one slide the pager opens on index 1, the second slide.
                        // For example, with 4 slides, page 1 shows first and the runnable later
                        // wraps from 3 to 0.
                        if (mListSlides.size() > 1) {
                            mViewPager.setCurrentItem(1);
                        }
                        // The runnable captures the slide count at this moment, and its first move
                        // comes one full delay after the response.
                        createSlideRunnable(mListSlides.size());
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.body().getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetSlides> call, Throwable t) {
                // On failure the pager stays empty and no sliding runnable is created.
                Log.e("CallApi", t.toString());
            }
        });
    }

    /**
     * Pager adapter that builds one image page per SlideItem; getCount reads the shared list's
     * current size.
     */
    public class ImageSlideAdapter extends PagerAdapter {
        FragmentActivity activity;
        List<SlideItem> slides;

        public ImageSlideAdapter(FragmentActivity activity, List<SlideItem> slides) {
            this.activity = activity;
            this.slides = slides;
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.vp_image, container, false);
            final ImageView imageDisplay = view.findViewById(R.id.image_display);
            imageDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            Log.d("imgLoad","Loading : "+slides.get(position).getImage());
            // The slide's image name is appended to the slider base URL; the placeholder shows both
            // while loading and when loading fails.
            Glide.with(getActivity())
                    .load(EndPoints.SLIDER_URL + slides.get(position).getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.image_place_holder)
                            .error(R.drawable.image_place_holder))
                    .into(imageDisplay);

            // The page was inflated with attachToRoot false, so it has to be added to the
            // container here, and destroyItem removes the same view.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
