/*
 * Groups evaluation tags under data into two lists, item and staff, both made of EvaluateTag
 * entries. Each tag has an id, a name and an ischeck flag, which is read by ischeck() and set by
 * setIschack().
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateTagResponse implements Serializable {
    private TagType data;

    public TagType getData() {
        return data;
    }

    public void setData(TagType data) {
        this.data = data;
    }
    /**
     * Non-static inner class, so each instance is tied to an enclosing EvaluateTagResponse.
     */
    public class TagType
    {
      private List<EvaluateTag> item;
      private List<EvaluateTag> staff;

        public List<EvaluateTag> getStaff() {
            return staff;
        }

        public void setStaff(List<EvaluateTag> staff) {
            this.staff = staff;
        }

        public List<EvaluateTag> getItem() {
            return item;
        }

        public void setItem(List<EvaluateTag> item) {
            this.item = item;
        }
    }

    public class EvaluateTag
    {
        private String id;
        private String name;
        /**
         * Primitive boolean, so a tag reads false until setIschack(true) is called.
         */
        private boolean ischeck;

        public boolean ischeck() {
            return ischeck;
        }

        public void setIschack(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }



    }

}
