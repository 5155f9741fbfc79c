package indi.shinado.piping.pipes.impl.action.text;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A stored instant-run entry, listed in the order of its index.
 */
@Table(name = "InstantEntity")
public class InstantEntity extends Model {

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String desc;

    @Column(name = "idx")
    public int index;

    public InstantEntity() {
    }

    public static List<InstantEntity> getAll() {
        return new Select().from(InstantEntity.class).orderBy("idx ASC").execute();
    }

    /**
     * Saves the row with its current index.
     */
    public void updateIndex() {
        save();
    }
}
