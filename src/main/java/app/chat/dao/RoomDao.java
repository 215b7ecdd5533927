/*
 * Declares room operations: insert one bean and read every stored room.
 */
package app.chat.dao;

import com.galbevia.lannodor_.bean.RoomBean;

import java.util.ArrayList;

public interface RoomDao {
    void insert(RoomBean roomBean);

    ArrayList<RoomBean> getAll();
}
