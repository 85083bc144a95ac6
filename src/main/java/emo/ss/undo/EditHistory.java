/*
 * Keeps a singly linked list of edits, newest at head, whose nodes may carry a SheetModel key.
 * pushNode prepends a node. When b is false it first scans for a matching node and calls
 * EditRecorder.onDuplicate instead of adding if one is found. removeEdit unlinks the first node
 * matching both key and edit. Matching runs through sameNode and sameEdit.
 */
package emo.ss.undo;

import emo.doors.CellRange;
import emo.sheet.model.SheetModel;
import emo.ss.model.filter.CellPoint;
import emo.ss.model.SheetObject;

/**
 * 表格中用户编辑的历史记录链表
 * 节点可带SheetModel作为key CellRange document仅用于toString
 *
 */
public class EditHistory {
    /**
     * 用户历史编辑链表的首节点
     */
    Node head;
    /**
     * 仅在toString中使用
     */
    CellRange document;

    /**
     * 新建一个EditHistory对象 key为null时首节点为普通节点 否则为带key的节点
     */
    EditHistory(CellRange document, SheetModel key, Edit edit) {
        this.document = document;
        if (key == null) {
            head = new Node(null, edit);
        } else {
            head = new KeyedNode(null, key, edit);
        }
    }

    /**
     * 判断给定的两个编辑是否相同
     */
    private boolean sameEdit(Edit a, Edit b) {
        // Checks identity first, then SheetObject equals, then the four CellRange coordinates,
        // then CellEdit fields; any other pair of distinct objects is unequal.
        if (a == b)
            return true;

        if (a instanceof SheetObject && b instanceof SheetObject)
            return ((SheetObject) a).equals((SheetObject) b);

        if (a instanceof emo.doors.CellRange && b instanceof emo.doors.CellRange) {
            emo.doors.CellRange ca = (emo.doors.CellRange) a;
            emo.doors.CellRange cb = (emo.doors.CellRange) b;
            return ca.getStartRow() == cb.getStartRow() && ca.getStartColumn() == cb.getStartColumn()
                    && ca.getEndRow() == cb.getEndRow() && ca.getEndColumn() == cb.getEndColumn();
        }

        if (a instanceof CellEdit && b instanceof CellEdit) {
            CellEdit ca = (CellEdit) a;
            CellEdit cb = (CellEdit) b;
            // The point is compared by identity and the index by value. Values are compared only
            // when the first edit's hasValue is set, and the second edit's flag is ignored.
            if (ca.point == cb.point && ca.index == cb.index) {
                if (ca.hasValue) {
                    return ca.value.equals(cb.value);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断两个节点是否相同：都带key时key须相同 再比较编辑
     */
    private boolean sameNode(Node a, Node b) {
        // A keyed node and a plain node are compared by edit alone; keys matter only when both
        // nodes carry one.
        if ((a instanceof KeyedNode && b instanceof KeyedNode)) {
            if (((KeyedNode) a).key != ((KeyedNode) b).key)
                return false;
        }
        return sameEdit(a.edit, b.edit);
    }

    /**
     * 删掉链表中首个key与编辑都相同的节点
     *
     * @param key 限制的SheetModel 模型 必须与节点相同
     * @param edit 用来判断相等关系的编辑对象
     */
    void removeEdit(SheetModel key, Edit edit) {
        Node prev = null;
        for (Node node = head; node != null; node = node.next) {
            Edit ed = node.edit;
            SheetModel k = node instanceof KeyedNode ? ((KeyedNode) node).key : null;
            // Keys are compared by identity, so a null key matches plain nodes and keyed nodes
            // whose key is null. The given edit is passed first, so its hasValue decides whether
            // values are compared.
            if (k == key && sameEdit(edit, ed)) {
                // Removing the head just advances it; otherwise prev, set on each earlier pass, is
                // linked past the node.
                if (head == node) {
                    head = head.next;
                } else {
                    prev.next = node.next;
                }
                return;
            }
            prev = node;
        }
    }

    /**
     * 将给定的编辑信息节点加入到整个节点列表中 越新节点越靠前
     * @param b 为false时 若已有相同节点则不加入
     */
    void pushNode(Node node, boolean b) {
        Node hd = head;
        // With b true the scan is skipped and the node is always prepended; pushing C onto a list
        // A, B gives C, A, B.
        if (!b) {
            while (hd != null) {
                if (sameNode(node, hd)) {
                    emo.ss.edit.undo.EditRecorder.onDuplicate();
                    return;
                }
                hd = hd.next;
            }
        }
        // The node's own next is overwritten, so any chain it carried is dropped.
        node.next = head;
        head = node;
    }

    @Override
    public String toString() {
        if (document == null)
            return null;
        return document.toString();
    }


    /**
     * 编辑链表节点
     */
    static class Node {
        Node next;
        Edit edit;

        Node(Node next, Edit edit) {
            this.next = next;
            this.edit = edit;
        }
    }

    /**
     * 增加了一个SheetModel对象属性
     */
    static class KeyedNode extends Node {
        SheetModel key;

        KeyedNode(Node next, SheetModel model, Edit edit) {
            super(next, edit);
            key = model;
        }
    }

    /**
     * 链表节点：SheetModel、CellRange及启用标志
     */
    static class Snapshot {
        Snapshot next;
        SheetModel key;
        CellRange value;
        boolean enabled;

        Snapshot() {
            next = null;
            key = null;
            value = new CellRange();
            enabled = true;
        }

        Snapshot(Snapshot head, SheetModel model, CellRange range, boolean enable) {
            next = head;
            key = model;
            value = range;
            enabled = enable;
        }
    }

    /**
     * 单元格编辑：区域、位置、索引及是否比较区域的标志
     */
    static class CellEdit implements Edit {
        CellRange value;
        CellPoint point;
        int index;
        boolean hasValue;

        CellEdit(CellRange cellRanges, CellPoint cellPoint, int value, boolean b) {
            this.value = cellRanges;
            this.point = cellPoint;
            this.index = value;
            this.hasValue = b;
        }
    }
}
