/*
 * Holds suggestion strings, and the getter returns the stored list itself.
 */
package com.kakao.wheel.model.local;

import java.util.ArrayList;

/*
"suggest":{
-"suggests":[
*/

public class Suggest
{
    protected ArrayList<String> suggests;

    public ArrayList<String> getSuggests()
    {
        return suggests;
    }
}
