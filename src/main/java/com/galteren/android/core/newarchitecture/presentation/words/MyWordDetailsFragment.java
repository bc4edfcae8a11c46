/*
 * Shows one saved word: its spelling, a favourite toggle and a vertical list of detail items that
 * the presenter supplies. On view creation the fragment first gets its presenter and player use
 * case from the hosting activity's component. It then reads the word id, name and favourite flag
 * from its arguments, builds the list and draws the label. Each of these steps uses fields set by
 * the one before it. Lifecycle callbacks go straight to the presenter. Favourite state lives in
 * isFavorite and is mirrored in the session manager's set of favourited words, which
 * updateFavoriteIcon also checks.
 */
package com.galteren.android.core.newarchitecture.presentation.words;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.newarchitecture.injection.components.MyWordDetailsComponent;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newarchitecture.presentation.base.BaseFragment;
import com.galteren.android.core.util.UITools;
import com.lanrovik.R;

import java.util.List;

import javax.inject.Inject;

public class MyWordDetailsFragment extends BaseFragment implements MyWordDetailsContract.View {
    @Inject
    MyWordDetailsContract.ActionListener presenter;
    @Inject
    WordCardDetailsPlayerUseCase wordCardDetailsPlayerUseCase;

    @BindView(R.id.mastered_icon)
    RecyclerView recyclerView;
    @BindView(R.id.progress_four)
    ImageView favoriteIcon;
    @BindView(R.id.progress_five)
    TextView wordOrthography;
    @BindView(com.galteren.android.core.R.id.messenger_send_button)
    LinearLayout progressbarContainer;

    private MyWordDetailsAdapter adapter;
    /**
     * This is the last favourite state shown. Only updateFavoriteIcon and setupPresenter set it,
     * and the click handler reads it to choose between adding and removing the word.
     */
    private boolean isFavorite;
    private String word;
    private long wordHeadId;
    private EcSessionManager sessionManager;

    @Override protected int getLayoutResource() { return com.galteren.android.core.R.layout.my_word_details_fragment; }

    @Override protected void onCreateView(Bundle savedInstanceState) {
        sessionManager = EcSessionManager.getInstance();
        // This must run before setupPresenter and setupRecyclerView, because both use the injected
        // presenter and use case.
        injectDependencies();
        setupPresenter();
        setupRecyclerView();
        // This needs sessionManager, word and isFavorite, which the earlier steps set.
        showWordDetailsCardLabel();
    }

    private void setupPresenter() {
        // The arguments must be set. Missing keys give 0 for the id, null for the name and false
        // for the favourite flag.
        final Bundle bundle = getArguments();
        presenter.setView(this);
        wordHeadId = bundle.getLong("wordHeadId", 0);
        word = bundle.getString("wordName");
        isFavorite = bundle.getBoolean("isFavorite");
        presenter.setWordHeadId(wordHeadId);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyWordDetailsAdapter(getActivity(), wordCardDetailsPlayerUseCase);
        recyclerView.setAdapter(adapter);
    }

    @Override public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void injectDependencies() {
        // The cast throws if any other activity hosts this fragment. With no activity or no
        // component, injection is skipped and the injected fields stay null.
        final MyWordDetailsActivity activity = (MyWordDetailsActivity) getActivity();
        if (activity != null) {
            final MyWordDetailsComponent activityComponent = activity.getMyWordDetailComponent();
            if (activityComponent != null) {
                activityComponent.inject(this);
            }
        }
    }

    @Override public void showProgress(boolean show) {
        if (show) {
            UITools.show(progressbarContainer);
        } else {
            UITools.hide(progressbarContainer);
        }
    }

    @Override public void setMyWordDetailsList(List<MyWordDetailsPresenter.WordItem> myWordDetailsList) {
        adapter.setMyWordDetails(myWordDetailsList);
    }

    @OnClick(R.id.favorite_icon) public void updateFavoriteStatus() {
        // Clicks stay disabled until updateFavoriteIcon turns them back on, so a second tap can't
        // send another update before the first is answered. The session set changes before the
        // presenter is called.
        favoriteIcon.setClickable(false);
        if(isFavorite) {
            sessionManager.getFavoritedWords().remove(wordHeadId);
            presenter.updateFavoriteStatus(false, wordHeadId);
        } else {
            sessionManager.getFavoritedWords().add(wordHeadId);
            presenter.updateFavoriteStatus(true, wordHeadId);
        }
    }

    @Override public void showWordDetailsCardLabel() {
        wordOrthography.setText(word);
        updateFavoriteIcon(isFavorite);
    }

    @Override public void updateFavoriteIcon(boolean isFavorite) {
        favoriteIcon.setClickable(true);
        this.isFavorite = isFavorite;
        // The session set can override a false argument. If isFavorite is false but wordHeadId is
        // still in the set, the icon shows as favourite and the field becomes true.
        if(isFavorite || sessionManager.getFavoritedWords().contains(wordHeadId)) {
            this.isFavorite = true;
            favoriteIcon.setImageResource(com.galteren.android.core.R.drawable.favorite_vector);
        } else {
            this.isFavorite = false;
            favoriteIcon.setImageResource(com.galteren.android.core.R.drawable.unfavorite_vector);
        }
    }
}
