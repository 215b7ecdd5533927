/*
 * Declares favorite operations: insert one bean, read all rows, look up one by uId, and delete by
 * uId.
 */
package app.chat.dao;

import com.galbevia.lannodor_.bean.model.FavoriteBean;

import java.util.ArrayList;

public interface FavoriteDao {
    void insert(FavoriteBean favoriteBean);

    ArrayList<FavoriteBean> getAll();

    FavoriteBean findByUId(String uId);

    void deleteById(String uId);
}
