/*
 * Holds the LiveData list of rooms that the room screen observes, plus the RoomsDataListener that
 * ServerTimeListener attaches to the rooms query.
 */
package app.room;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galbevia.lannodor_.bean.Room_Model;

import java.util.ArrayList;

public final class RoomsViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<Room_Model>> rooms = new MutableLiveData<>();
    /**
     * Stored by ServerTimeListener when it attaches this listener to the query.
     */
    public RoomsDataListener roomsListener;

    public RoomsViewModel() {
        new MutableLiveData<>().setValue("This is notifications fragment");
    }
}
