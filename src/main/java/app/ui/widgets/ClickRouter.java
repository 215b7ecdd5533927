package app.ui.widgets;

import android.view.View;

import com.galbevia.lannodor_.ui.calls.audiocall.random_audio_call.RandomAudioCallSearch;

import audiocall.SearchListener;

/**
 * Click listener whose kind picks the action; target must be the type that action casts to.
 * Kind 2 starts the random audio call search.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                RandomAudioCallSearch search = (RandomAudioCallSearch) target;
                search.binding.progressBar.setVisibility(View.VISIBLE);
                search.binding.tvTittle.setVisibility(View.VISIBLE);
                search.binding.btnSearch.setVisibility(View.GONE);
                search.binding.btnCancel.setVisibility(View.VISIBLE);
                // Back is held while searching; cancel and openCall release it.
                search.backCallback.setEnabled(true);
                // One-shot read of the first "Audio Call Final" entry whose status is the number 0.
                search.callsReference.orderByChild("status").equalTo(0.0).limitToFirst(1)
                        .addListenerForSingleValueEvent(new SearchListener(search));
                break;
            }
        }
    }
}
