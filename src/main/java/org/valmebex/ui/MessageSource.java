/*
 * Builds a chain of view nodes in which each node holds at most one child, starting from a root
 * made by create() at LEVEL_INSTANCE. Each add method appends a node of a fixed level and returns
 * it, so calls chain down the list, and build() or getRoot() walks the parent links back to the
 * root. Notifying setters report every change to the platform obtained from Construction, while
 * the quiet setters only store the value. The five-argument sendMessage, setListener, notifyRoot,
 * findById and createInstance throw IllegalStateException on any node that is not the root.
 */
package org.valmebex.ui;

public final class MessageSource implements Cloneable
{
  public static MessageSource create() {
    return new MessageSource(LEVEL_INSTANCE);
  }
  
  /**
   * Refuses when this node already has a child or v already has a parent, so every node sits in
   * exactly one place of a single chain; returning v lets the next add call extend from the new
   * node.
   */
  private MessageSource addChild(MessageSource v)
  {
    if (this.child != null || v.parent != null)
      throw new IllegalStateException("cannot add view");
    this.child = v;
    v.parent = this;
    return v;
  }
    
  public final static int TYPE_LABEL = 3;
  public int getType()
  {
    return type;
  }

  /**
   * Counts LEVEL_FRAME nodes below this one, stopping at the first LEVEL_TITLE node or at the end
   * of the chain; this node itself is never counted. Example: this, FRAME, BUTTON, FRAME, TITLE,
   * FRAME gives 2.
   */
  public int countItems() {
    MessageSource result = getChild();
    int counter = 0;
    while (result != null && result.getLevel() != LEVEL_TITLE) {
      if (result.getLevel() == LEVEL_FRAME)
        counter++;
      result = result.getChild();
    }
    return counter;
  }


  /**
   * Stores the value, then reports the change to the platform, and returns this so that setter
   * calls can be chained.
   */
  public MessageSource setType(int type)
  {
    this.type = type;
    notifyChanged();
    return this;
  }
  
  public MessageSource setName(String name)
  {
    this.name = name;
    notifyChanged();
    return this;
  }

  /**
   * Stores the name without reporting the change to the platform.
   */
  public void setNameQuietly(String name)
  {
    this.name = name;
  }
  
  public MessageSource setText(String text)
  {
    this.text = text;
    notifyChanged();
    return this;
  }

  public MessageSource setEnabled(boolean flag)
  {
    this.enabled = flag;
    notifyChanged();
    return this;
  }
  
  /**
   * Unlike the other setters, an id change is not reported to the platform.
   */
  public MessageSource setId(int id)
  {
    this.id = id;
    return this;
  }
  
  public void setEnabledQuietly(boolean flag)
  {
    this.enabled = flag;
  }
  
  public Object getData()
  {
    return data;
  }

  public void setData(Object data)
  {
    this.data = data;
  }

  
  /**
   * Must stay null for createInstance to copy the tree.
   */
  private Object data;
  
  public String getName()
  {
    return name;
  }
  
  public String getText()
  {
    return text;
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public int getId()
  {
    return id;
  }

  public MessageSource getChild()
  {
    return child;
  }


  private String text = "";
  private String name = "";
  /**
   * New nodes start disabled, with id -1 and type TYPE_LABEL.
   */
  private boolean enabled = false;
  private boolean active = true;
  private int id = -1;
  private int type = TYPE_LABEL;

  
  
  /**
   * Hands this node to the platform from Construction; each notifying setter calls this after
   * storing its value.
   */
  public void notifyChanged()
  {
    Construction.getPlatform().notifyChange(this);
  }

  /**
   * Private, so nodes come only from create() and the add methods, which fix the level for the
   * node's lifetime.
   */
  private MessageSource(int level)
  {
    this.level = level;
  }
  
  private MessageSource parent;
  private final int level;

  
  
  /**
   * countItems and findSelectedId look for LEVEL_FRAME, countItems stops at LEVEL_TITLE, and the
   * root-only calls require LEVEL_INSTANCE.
   */
  public final static int LEVEL_INSTANCE = 0;
  public final static int LEVEL_VIEW = 1;
  public final static int LEVEL_PANEL = 2;
  public final static int LEVEL_ROW = 4;
  public final static int LEVEL_FRAME = 5;
  public final static int LEVEL_BUTTON = 6;
  public final static int LEVEL_TITLE = 7;

  private MessageSource child;    
  /**
   * Only ever set on the root; notifyRoot does nothing while it is null.
   */
  private MessageListener listener;
  
  
  
  public void sendMessage(String method, int src, String value)
  {
    // With sel -1 and selValue null, no argument swap happens.
    sendMessage(method, src, value, -1, null);
  }
  
  public void sendMessage(String command, int src, String value, int sel, String selValue)
  {
    if (level != LEVEL_INSTANCE)
      throw new IllegalStateException("not a root view");
    // the marker 99991 swaps source and selection arguments
    if (sel == 99991) {
      Construction.getPlatform().addRow(this, command, sel, selValue, src, value, -1, null);
    } else {
      Construction.getPlatform().addRow(this, command, src, value, sel, selValue, -1, null);
    }
  }

  public void sendMessage(String command, String [] stringValues)
  {
    // Passes the array straight to the platform and, unlike the five-argument overload, does not
    // check for a root.
    Construction.getPlatform().addRowArray(this, command, stringValues);
  }
  
    
  public MessageSource getRoot()
  {
    MessageSource result = this;
    // A root has no parent, so calling this on the root returns the root itself.
    while (result.parent != null)
      result = result.parent;
    return result;
  }
  
  public void setListener(MessageListener listener)
  {
    if (level != LEVEL_INSTANCE)
      throw new IllegalStateException("not a root view");
    this.listener = listener;
  }
    
  public void notifyRoot(int msg)
  {
    if (level != LEVEL_INSTANCE)
      throw new IllegalStateException("not a root view");
    // Does nothing when no listener is set.
    if (listener != null)
      listener.onMessage(this, msg);
  }

  public void postMessage(String text)
  {
    sendMessage(text, -1, null);
  }
 
  public boolean isActive()
  {
    return active;
  }

  public MessageSource findById(int idView)
  {
    MessageSource result = this;
    if (result.level != LEVEL_INSTANCE)
      throw new IllegalStateException("not a root view");
    // Checks the root first, then each child in order, and returns the first node whose id
    // matches, or null at the end of the chain. Because ids default to -1, searching for -1
    // returns the root unless its id was changed.
    while (result.id != idView) {
      result = result.child;
      if (result == null) {
        result = null;
        break;
      }
    }
    return result;
  }
  
  public int findSelectedId()
  {
    // Starts with this node itself and returns the id of the first enabled LEVEL_FRAME node, or -1
    // when there is none; an enabled frame that still has the default id also returns -1.
    MessageSource item = this;
    while (item != null) {
      if (item.getLevel() == LEVEL_FRAME && item.isEnabled())
        return item.getId();
      item = item.getChild();
    }
    return -1;
  }

  public int getLevel()
  {
    return level;
  }

  public MessageSource addPanel()
  {
    return addChild(new MessageSource(LEVEL_PANEL));
  }

  public MessageSource addRow()
  {
    return addChild(new MessageSource(LEVEL_ROW));
  }
  
  public MessageSource addCell()
  {
    return addChild(new MessageSource(LEVEL_BUTTON));
  }
  
  public MessageSource addFrame()
  {
    return addChild(new MessageSource(LEVEL_FRAME));
  }
  
  public MessageSource addTitle()
  {
    return addChild(new MessageSource(LEVEL_TITLE));
  }


  public MessageSource addButton()
  {
    return addChild(new MessageSource(LEVEL_VIEW));
  }

  /**
   * Create a deep copy of this view data structure.
   * Only possible on a root view that holds no data.
   * @return the copy
   */
  public MessageSource createInstance()
  {
    // Only a root whose data is null is copied, using ObjectCloner.deepCopy on this node.
    if (getLevel() == LEVEL_INSTANCE && getData() == null) {
      try {
        return (MessageSource) ObjectCloner.deepCopy(this);
      } catch (Exception e) {
        // A failed copy is reported here and then falls through to the same IllegalStateException
        // that a non-root gets.
        Construction.reportError(e, "create Instance()");
      }
    }
    throw new IllegalStateException("not a root view");
  }

  /** Quiet text store for the view's own edits; setText would write the text back to the view. */
  public void setTextQuietly(String text)
  {
    this.text = text;
  }

  // The callers' names for the primitives above.
  public static MessageSource newBuilder() { return create(); }
  /**
   * A chain of add calls that ends in build yields the node that create() made.
   */
  public MessageSource build() { return getRoot(); }
  /**
   * row, beginValue and nextColumn append LEVEL_VIEW nodes; field, endValue and fieldSettings
   * append LEVEL_PANEL; endRow and next append LEVEL_BUTTON; endItem appends LEVEL_FRAME; endGroup
   * appends LEVEL_ROW.
   */
  public MessageSource row() { return addButton(); }
  public MessageSource beginValue() { return addButton(); }
  public MessageSource nextColumn() { return addButton(); }
  public MessageSource field() { return addPanel(); }
  public MessageSource endValue() { return addPanel(); }
  public MessageSource fieldSettings() { return addPanel(); }
  public MessageSource endRow() { return addCell(); }
  public MessageSource next() { return addCell(); }
  public MessageSource endItem() { return addFrame(); }
  public MessageSource endGroup() { return addRow(); }
  /**
   * label, setValue, setLabel and setDefault all write the same text field and report the change.
   */
  public MessageSource label(String text) { return setText(text); }
  public MessageSource setValue(String text) { return setText(text); }
  public MessageSource setLabel(String text) { return setText(text); }
  public MessageSource setDefault(String text) { return setText(text); }
  public MessageSource argIndex(int id) { return setId(id); }
  public MessageSource setIndex(int id) { return setId(id); }
  public MessageSource setFieldId(int id) { return setId(id); }
  public MessageSource kind(int inputType) { return setType(inputType); }
  public int getInputType() { return getType(); }
  public MessageSource setTitle(String hint) { return setName(hint); }
  public MessageSource setChecked(boolean flag) { return setEnabled(flag); }
  public boolean getBoolValue() { return isEnabled(); }
  public MessageSource getField(int id) { return findById(id); }
  public MessageSource getElement(int id) { return findById(id); }
  public MessageSource getNext() { return getChild(); }
  /**
   * Returns the root, not the child.
   */
  public MessageSource getFirstChild() { return getRoot(); }
  public Object getView() { return getData(); }
  public void fireAction(int msg) { notifyRoot(msg); }
  /**
   * Both id-label pairs go to the five-argument sendMessage, so an id2 of 99991 triggers the
   * argument swap.
   */
  public void setButtons(String title, int id1, String label1, int id2, String label2) { sendMessage(title, id1, label1, id2, label2); }
}
