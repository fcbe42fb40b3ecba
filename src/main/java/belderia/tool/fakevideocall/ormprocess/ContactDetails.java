/*
 * Persistable contact record built on SugarRecord, storing a name, number and video path as public
 * fields read through simple getters.
 */
package belderia.tool.fakevideocall.ormprocess;

import com.orm.SugarRecord;

public class ContactDetails extends SugarRecord<ContactDetails> {

    public String name, num, videopath;

    /**
     * The no-argument constructor lets the ORM instantiate records when loading them.
     */
    public ContactDetails() {

    }


    public ContactDetails(String name, String num, String videopath) {
        this.name = name;
        this.num = num;
        this.videopath = videopath;
    }


    public String getName() {
        return name;
    }

    public String getnum() {
        return num;
    }

    public String getpath() {
        return videopath;
    }

}
