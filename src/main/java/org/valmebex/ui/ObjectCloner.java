/*
 * Builds objects by reflection. newInstance calls a declared constructor with zero or null
 * arguments, and deepCopy copies an object graph. deepCopy shallow-clones each object through
 * Object.clone, then replaces each reference field and each object-array element with its own deep
 * copy. An identity map makes an object that is reached twice get copied once. The fields to copy
 * are collected once per class, up through the superclasses, and cached in fieldCache, which is
 * created together with cloneMethod on first use without any locking.
 */
package org.valmebex.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class ObjectCloner {
   private static final Field[] EMPTY_FIELDS = new Field[0];
   private static Method cloneMethod;
   private static Map fieldCache;

   public static Object newInstance(Class type) {
      try {
         // Interfaces, primitive types and array types declare no constructors.
         if (type.getDeclaredConstructors().length == 0) {
            throw new RuntimeException("Couldn't find a constructor for class: " + type);
         } else {
            // prefer a no-argument constructor, else take the first one
            Constructor selected = type.getDeclaredConstructors()[0];
            Constructor[] constructors = type.getDeclaredConstructors();
            int count = constructors.length;

            // If no constructor takes zero parameters, the first one is called with zero, false or
            // null for each parameter, from defaultArguments.
            for (int i = 0; i < count; ++i) {
               Constructor constructor = constructors[i];
               if (constructor.getParameterTypes().length == 0) {
                  selected = constructor;
               }
            }

            selected.setAccessible(true);
            return selected.newInstance(defaultArguments(selected));
         }
      } catch (Exception e) {
         // For an InvocationTargetException the cause is the constructor's own exception; for
         // other failures the cause may be null.
         throw new RuntimeException("Couldn't construct a new instance of class: " + type, e.getCause());
      }
   }

   public static Object deepCopy(Object source) throws CloneNotSupportedException, IllegalAccessException, NoSuchMethodException {
      return deepCopy(source, new IdentityHashMap());
   }

   // copies maps each original to its copy, so shared and cyclic references are copied once
   public static Object deepCopy(Object source, IdentityHashMap copies) throws CloneNotSupportedException, IllegalAccessException, NoSuchMethodException {
      // Immutable values are returned as they are, with no copy.
      if (!isImmutableType(source.getClass())) {
         Class type = source.getClass();
         if (cloneMethod == null) {
            cloneMethod = Object.class.getDeclaredMethod("clone");
            cloneMethod.setAccessible(true);
            fieldCache = new HashMap();
         }

         Field[] fields = (Field[]) fieldCache.get(type);
         if (fields == null) {
            List list = new ArrayList();

            for (Class current = type; current != null; current = current.getSuperclass()) {
               Field[] declaredFields = current.getDeclaredFields();
               int fieldCount = declaredFields.length;

               for (int i = 0; i < fieldCount; ++i) {
                  Field field = declaredFields[i];
                  Class fieldType = field.getType();
                  // Static and primitive fields and fields of the immutable types are skipped. The
                  // shallow clone already holds the right values for them.
                  if (!Modifier.isStatic(field.getModifiers()) && !fieldType.isPrimitive() && !isImmutableType(fieldType)) {
                     field.setAccessible(true);
                     list.add(field);
                  }
               }
            }

            fields = (Field[]) list.toArray(EMPTY_FIELDS);
            fieldCache.put(type, fields);
         }

         Object copy = null;

         try {
            copy = cloneMethod.invoke(source);
         } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof CloneNotSupportedException) {
               throw new CloneNotSupportedException("Das Objekt '" + source + "' der Klasse '" + type + "' unterstützt die clone() Methode nicht!");
            }
         }

         // The copy is registered before its children are copied, so a cycle back to source finds
         // this copy instead of recursing without end.
         copies.put(source, copy);
         // Object.clone copies a primitive array fully, but an object array keeps the same
         // elements, so each element is replaced here. Array classes declare no fields, so the
         // field loop below does nothing for arrays.
         if (copy instanceof Object[]) {
            Object[] elements = (Object[]) copy;

            for (int i = 0; i < elements.length; ++i) {
               Object elem = elements[i];
               if (elem != null) {
                  Object elemCopy = copies.get(elem);
                  if (elemCopy == null) {
                     elemCopy = deepCopy(elem, copies);
                  }

                  elements[i] = elemCopy;
               }
            }
         }

         int length = fields.length;

         for (int i = 0; i < length; ++i) {
            Field field = fields[i];
            // Reading from source gives the same values as the shallow copy, because the copy
            // still holds the original references.
            Object value = field.get(source);
            if (value != null) {
               Object valueCopy = copies.get(value);
               if (valueCopy == null) {
                  valueCopy = deepCopy(value, copies);
               }

               field.set(copy, valueCopy);
            }
         }

         source = copy;
      }

      return source;
   }

   /**
    * Only exact class matches count, except for enums, whose constants may be subclasses.
    */
   private static boolean isImmutableType(Class type) {
      // The primitive types are not listed because primitive fields are filtered out separately
      // before this check.
      return type == String.class || type == Integer.class || type == Long.class || type == Byte.class || type == Short.class || type == Character.class || type == Float.class || type == Double.class || type == Boolean.class || type == Class.class || Enum.class.isAssignableFrom(type);
   }

   private static Object[] defaultArguments(Constructor constructor) {
      Class[] parameterTypes = constructor.getParameterTypes();
      Object[] args = new Object[parameterTypes.length];

      for (int i = 0; i < args.length; ++i) {
         if (parameterTypes[i] == int.class || parameterTypes[i] == long.class) {
            // An Integer 0 also fits a long parameter, because reflection widens after unboxing.
            args[i] = 0;
         } else if (parameterTypes[i] == float.class) {
            args[i] = 0.0f;
         } else if (parameterTypes[i] == double.class) {
            args[i] = 0.0;
         } else if (parameterTypes[i] == byte.class) {
            args[i] = (byte) 0;
         } else if (parameterTypes[i] == short.class) {
            args[i] = (short) 0;
         } else if (parameterTypes[i] == char.class) {
            args[i] = '\0';
         } else if (parameterTypes[i] == boolean.class) {
            args[i] = false;
         } else {
            // Reference and array parameters get null.
            args[i] = null;
         }
      }

      return args;
   }
}
