/*
 * Holds one named value together with a Class tag; the name and type are fixed at construction,
 * while setValue can replace the value.
 */
package org.valmebex.ui;

public class PropertyEntry implements Cloneable
{
  private final String name;
  private final Class type;
  private Object value;

  public PropertyEntry(String name, Object value, Class type) 
  {
    this.name = name;
    this.value = value;
    this.type = type;    
  }

  
  public Class getType() 
  {
    return type;
  }

  public Object getValue() 
  {
    return value;
  }
  
  public String getName() 
  {
    return name;
  }

  public void setValue(Object value) {
    this.value = value;        
  }


}
