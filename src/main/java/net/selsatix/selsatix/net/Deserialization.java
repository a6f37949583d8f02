/*
 * Fills Java objects from ksoap2 SoapObject replies by reflection. SoapDeserializeArray turns each
 * child of a SoapObject into a new T through T's public constructor that takes a SoapObject.
 * SoapDeserialize walks the declared fields of an existing object and sets each one from the
 * property with the same name, converting by the field's type. List fields and other object fields
 * are built through that same (SoapObject) constructor convention. An error while building one
 * element or one field is logged, and that item is skipped so the rest still loads.
 */
package net.selsatix.selsatix.net;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class Deserialization {


	/**
	 * Returns one T per property of obj, in property order, by passing each child SoapObject to
	 * T's public (SoapObject) constructor. An element whose construction throws one of the caught
	 * reflection exceptions is printed and left out, so the list can be shorter than obj's
	 * property count. If T has no such constructor, every element fails and the list comes back
	 * empty.
	 */
	public <T> ArrayList<T> SoapDeserializeArray(Class<T> TypeClass, SoapObject obj){
        ArrayList<T> array = new ArrayList<T>();
        
		for (int i = 0; i < obj.getPropertyCount(); i++) {
        	try {
				Constructor c = TypeClass.getConstructor(SoapObject.class);
				SoapObject t;
				// Each child property must itself be a SoapObject. A plain value fails this cast
				// with ClassCastException, which none of the catches below handle, so it leaves
				// the method.
				t = (SoapObject) obj.getProperty(i);
				T Element = (T)c.newInstance(t);
				array.add(Element);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
					e.printStackTrace();
			}
		}
				
		return array;
	}
	
	
    /**
     * Sets fields of toDeserialize in place from obj, matching each field to the property of the
     * same name. Only fields declared on the object's own class are visited, not inherited ones,
     * and set is called without setAccessible. Each field has its own try, so any exception is
     * logged, that field keeps its current value, and the loop goes on.
     */
    public <T> void SoapDeserialize(T toDeserialize, SoapObject obj){

        Field[] attributes = toDeserialize.getClass().getDeclaredFields();

        for (Field f : attributes){

            try {
                Log.d("tamir " + f.getName(),f.getType().getName());
                // Enum fields are matched by the end of their type name and filled with valueOf on
                // the property text. The text must equal a constant name exactly, or valueOf
                // throws IllegalArgumentException, which is caught below.
                if (f.getType().getName().endsWith("RequestStatus"))
                {
                    // Nested enum classes have names such as CSRequestWTitle$RequestStatus, so
                    // contains picks the owner. Any other owner falls back to CSSentRequest's
                    // enum.
                    if (f.getType().getName().contains("CSRequestWTitle"))
                     f.set(toDeserialize, CSRequestWTitle.RequestStatus.valueOf(obj.getProperty(f.getName()).toString()));
                    else
                        f.set(toDeserialize, CSSentRequest.RequestStatus.valueOf(obj.getProperty(f.getName()).toString()));
                }
                if (f.getType().getName().endsWith("PayMethodEnum"))
                {
                    if (f.getType().getName().contains("CSRequestWTitle"))
                        f.set(toDeserialize, CSRequestWTitle.PayMethodEnum.valueOf(obj.getProperty(f.getName()).toString()));
                    else
                        f.set(toDeserialize, CSSentRequest.PayMethodEnum.valueOf(obj.getProperty(f.getName()).toString()));
                }
                // Every type whose name ends in RegionEnum is filled from CSPage.RegionEnum,
                // whatever class declares it.
                if (f.getType().getName().endsWith("RegionEnum"))
                {
                    f.set(toDeserialize, CSPage.RegionEnum.valueOf(obj.getProperty(f.getName()).toString()));
                }

                // From here the if/else chain picks exactly one conversion by exact type name, and
                // strings are read with getPrimitiveProperty.
                if (f.getType().getName().equals(String.class.getName())){
                   

                    Log.d("tamir2 inif", " String field.getName=" + f.getName());
                    Log.d("tamir2 value",  obj.getPrimitiveProperty(f.getName()).toString());
                    f.set(toDeserialize, obj.getPrimitiveProperty(f.getName()).toString());

                }
                else if (f.getType().getName().equals(Integer.class.getName()) || f.getType().getName().equals(int.class.getName())) {
                	Log.d("3","int");
                    // int and Integer both parse the property text, so "42" sets 42. Non-numeric
                    // text throws NumberFormatException and leaves the field as it was.
                    f.set(toDeserialize, Integer.parseInt(obj.getProperty(f.getName()).toString()));
                } else if (f.getType().getName().equals(Float.class.getName())) {
                	Log.d("4","float");
                	f.set(toDeserialize, Float.parseFloat(obj.getProperty(f.getName()).toString()));
                } else if (f.getType().getName().equals(double.class.getName())){
                    f.set(toDeserialize, Double.parseDouble(obj.getProperty(f.getName()).toString()));
                } else if (f.getType().getName().equals(Date.class.getName())) {

                    // The date text is parsed with Locale.US on API level 23 and with Locale.UK on
                    // every other level. The locale decides how the AM/PM marker text is matched.
                    if (Build.VERSION.SDK_INT==23){
                    
                        // hh is the 1-12 hour and aa the marker, so "02:30:00 PM" after the date
                        // part becomes 14:30.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",Locale.US);
                        Date parsedDate = sdf.parse(obj.getProperty(f.getName()).toString());
                        // The parsed Date is stored as a java.sql.Timestamp with the same
                        // milliseconds. Timestamp extends Date, so the Date field accepts it.
                        Timestamp timestamp = new Timestamp(parsedDate.getTime());
                        f.set(toDeserialize, timestamp);
                    }
                    else {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",Locale.UK);
                        Date parsedDate = sdf.parse(obj.getProperty(f.getName()).toString());
                        Timestamp timestamp = new Timestamp(parsedDate.getTime());
                        f.set(toDeserialize, timestamp);
                    }

                } else if (f.getType().getName().equals(Boolean.class.getName()) || f.getType().getName().equals(boolean.class.getName())) {
                	
                    // Boolean and boolean fields both land here. parseBoolean gives true only for
                    // "true" in any case. Any other text gives false.
                    f.set(toDeserialize, Boolean.parseBoolean(obj.getProperty(f.getName()).toString()));

                }else if (List.class.isAssignableFrom(f.getType())){

                	Log.d("array",f.getGenericType().toString());
                	// The list property is a SoapObject whose children are the items. The element
                	// class comes from the field's declared generic argument, so List<CSPage>
                	// gives CSPage.
                	SoapObject soo = (SoapObject) obj.getProperty(f.getName());
                	Log.d("array","1");
                	// A raw List has no ParameterizedType, so this cast throws and the catch below
                	// skips the whole field.
                	Class TypeClass = (Class) ((ParameterizedType)f.getGenericType()).getActualTypeArguments()[0];
                	Log.d("array","2");
                	ArrayList<Object> array = new ArrayList<Object>();
                	Log.d("array","2.2");
                    for (int i = 0; i < soo.getPropertyCount(); i++) {
                    	Log.d("array","2.8");
                    	// Each item is built through the element class's public (SoapObject)
                    	// constructor. Unlike SoapDeserializeArray, one failing item here abandons
                    	// the whole field.
                    	Object Element = TypeClass.getConstructor(SoapObject.class).newInstance((SoapObject) soo.getProperty(i));
                    	Log.d("array","3");
                    	array.add(Element);
                    	Log.d("array","4");
                    }
                    // The field receives an ArrayList, so its declared type must accept one, such
                    // as List or ArrayList.
                    f.set(toDeserialize,array);
                } else {
                	
                    // Any other field type must offer a public constructor that takes a
                    // SoapObject. It is given the nested SoapObject that has the field's name.
                    f.set(toDeserialize, f.getType().getConstructor(SoapObject.class).newInstance((SoapObject) obj.getProperty(f.getName())));
                }

            } catch (Exception e) {
                // Only the exception message is logged, not the field name, then the loop moves to
                // the next field.
                Log.d("FieldNotFound:", " " + e.getMessage());
            }
        }

    }


}
