/*
 * Builds the row list for a two-section service menu from the sijiao and yanxiu lists. Header
 * rows, service rows and "more" rows all share ServiceBean and are told apart by whether title,
 * more or the service fields are set. getDeafaultList fills list with at most two services per
 * section. The exPand methods rebuild list to show one section in full, using yanxiuIndex to find
 * the second header. All three only return list unchanged unless both source lists are non-null.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class Touristbuy extends BaseResult {

    private List<ServiceBean> sijiao;
    private List<ServiceBean> yanxiu;
    public List<ServiceBean> list;

    /**
     * Index of the second section's header row in list. For example, with 3 sijiao entries the
     * default layout puts it at 4: the header, two services and the "more" row come first.
     */
    public int yanxiuIndex;

    public Touristbuy() {
        list = new ArrayList<>();
    }

    public List<ServiceBean> getSijiao() {
        return sijiao;
    }

    public void setSijiao(List<ServiceBean> sijiao) {
        this.sijiao = sijiao;
    }

    public List<ServiceBean> getYanxiu() {
        return yanxiu;
    }

    public void setYanxiu(List<ServiceBean> yanxiu) {
        this.yanxiu = yanxiu;
    }

    /**
     * Appends to the existing list rather than clearing it, so each call adds both sections again.
     * The expand methods assume it ran exactly once.
     */
    public List<ServiceBean> getDeafaultList() {
        if (sijiao != null && yanxiu != null) {

            ServiceBean bean = new ServiceBean();
            bean.setTitle("咨询服务");
            list.add(bean);
            // With more than two entries, the first two are shown plus a "more" row; two or fewer
            // are added in full with no "more" row.
            if (sijiao.size() > 2) {
                list.addAll(sijiao.subList(0, 2));
                ServiceBean bean1 = new ServiceBean();
                bean1.setMore("查看更多1");
                list.add(bean1);

            } else {
                list.addAll(sijiao);
            }

            ServiceBean bean2 = new ServiceBean();
            bean2.setTitle("研修班服务");
            list.add(bean2);
            // Taken after the header is added, so it points at the header itself; both expand
            // methods slice list at this index.
            yanxiuIndex = list.size() - 1;
            if (yanxiu.size() > 2) {
                list.addAll(yanxiu.subList(0, 2));
                ServiceBean bean3 = new ServiceBean();
                bean3.setMore("查看更多2");
                list.add(bean3);
            } else {
                list.addAll(yanxiu);
            }

        }

        return list;
    }

    /**
     * 展开咨询服务列表
     */
    public List<ServiceBean> exPandSijiao() {
        LogUtil.e("exPandSijiao");
        if (sijiao != null && yanxiu != null) {
            List<ServiceBean> insertSijaio = new ArrayList<>();
            ServiceBean title = new ServiceBean();
            title.setTitle("咨询服务");
            insertSijaio.add(title);
            insertSijaio.addAll(sijiao);

            // Trace with 3 sijiao and 1 yanxiu: the default list is [header, s0, s1, more,
            // header2, y0] with yanxiuIndex 4. The new list is the header plus s0..s2 (size 4),
            // then rows 4..5 are copied, so yanxiuIndex stays 4.
            int newyanxiuIndex = insertSijaio.size();
            insertSijaio.addAll(list.subList(yanxiuIndex, list.size()));
            yanxiuIndex = newyanxiuIndex;
            list = insertSijaio;

        }

        return list;


    }

    public List<ServiceBean> exPandYanXiu() {
        LogUtil.e("exPandYanXiu");
        List<ServiceBean> insertList = new ArrayList<>();
        if (sijiao != null && yanxiu != null) {
            ServiceBean title = new ServiceBean();
            title.setTitle("咨询服务");
            insertList.add(title);
            // The result keeps every row before the second header, then one header titled for the
            // second section and the full yanxiu list, so no "more" row follows it.
            insertList = new ArrayList<>(list.subList(0, yanxiuIndex));
            title.setTitle("研修班服务");
            insertList.add(title);
            insertList.addAll(yanxiu);
            list = insertList;
        }
        return list;
    }

    /**
     * The same type serves as header row (title), "more" row (more) or service row (id, type,
     * name, tip).
     */
    public static class ServiceBean {
        private String title;
        private String more;

        /**
         * id : 1
         * name : 服务名字
         * tip : 提示语
         */

        private int id;
        private int type;
        private String name;
        private String tip;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }


}
