/*
 * Wraps one privilege card entry holding an image string and an int is_buy value. All access goes
 * through plain accessors.
 */
package com.GaldeRio.kekemei.bean.privilegecard;

import java.io.Serializable;

public class PrivilegecardResponse implements Serializable {

    private privilegecardResponseDto data;

    public privilegecardResponseDto getData() {
        return data;
    }

    public void setData(privilegecardResponseDto data) {
        this.data = data;
    }

   /**
    * Non-static inner class with a lowercase name; instances need an enclosing
    * PrivilegecardResponse object.
    */
   public class privilegecardResponseDto implements Serializable{

       private String image;

       public String getImage() {
           return image;
       }

       public void setImage(String image) {
           this.image = image;
       }

       public int getIs_buy() {
           return is_buy;
       }

       public void setIs_buy(int is_buy) {
           this.is_buy = is_buy;
       }

       /**
        * Declared after its accessors; defaults to 0 when unset.
        */
       private int is_buy ;
   }
}
